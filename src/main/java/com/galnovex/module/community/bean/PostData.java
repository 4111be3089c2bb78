/*
 * Wraps one page of PostBean rows, paged by last reply time.
 */
package com.galnovex.module.community.bean;

import java.util.List;

/**
 * 帖子列表（按最后回复时间分页）
 */
public class PostData {

    private List<PostBean> rows;

    public List<PostBean> getRows() {
        return rows;
    }
}
