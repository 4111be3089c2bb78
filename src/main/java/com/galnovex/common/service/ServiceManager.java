/*
 * Each getter runs a fresh ARouter lookup by interface type on every call. It returns the
 * registered implementation, or a new instance of the matching empty class when the lookup gives
 * null. Callers can therefore use the result directly, whether or not that module is built into
 * the app.
 */
package com.galnovex.common.service;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galnovex.common.service.impl.CarnetEmptyService;
import com.galnovex.common.service.impl.CommunityEmptyService;
import com.galnovex.common.service.impl.MainEmptyService;
import com.galnovex.common.service.impl.MineEmptyService;
import com.galnovex.common.service.impl.ServiceEmptyProvider;

/**
 * Finds each module's service through ARouter (the implementation registered with @Route for that
 * interface). A module that is absent gets its empty fallback, so callers never see null.
 */
public class ServiceManager {

    public static IMainService getMainService() {
        // Navigation by class looks up the provider registered for this interface; null means none
        // was found.
        IMainService service = ARouter.getInstance().navigation(IMainService.class);
        // The fallback is created anew on each call and is not cached, so two calls may return
        // different objects.
        return service != null ? service : new MainEmptyService();
    }

    public static IMineService getMineService() {
        IMineService service = ARouter.getInstance().navigation(IMineService.class);
        return service != null ? service : new MineEmptyService();
    }

    public static ICarnetService getCarnetService() {
        ICarnetService service = ARouter.getInstance().navigation(ICarnetService.class);
        return service != null ? service : new CarnetEmptyService();
    }

    public static ICommunityService getCommunityService() {
        ICommunityService service = ARouter.getInstance().navigation(ICommunityService.class);
        return service != null ? service : new CommunityEmptyService();
    }

    public static IServiceProvider getServiceProvider() {
        IServiceProvider service = ARouter.getInstance().navigation(IServiceProvider.class);
        return service != null ? service : new ServiceEmptyProvider();
    }
}
