// Stand-in for the AMap search SDK (com.amap.api.services.route.DrivePath): the SDK's search server can't be
// had, so the search classes the app calls are replaced as a whole (same signatures as search 7.9.0).
package com.amap.api.services.route;

import java.util.List;

/** A driving route as its steps. */
public class DrivePath extends Path {

    private List<DriveStep> steps;

    public List<DriveStep> getSteps() {
        return steps;
    }

    public void setSteps(List<DriveStep> steps) {
        this.steps = steps;
    }
}
