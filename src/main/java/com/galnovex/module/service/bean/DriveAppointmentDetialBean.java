/*
 * Read-only model of one test-drive appointment as the server returns it: the customer and dealer,
 * the car model and drive type, the follow-up steps and the service comments. Every field has only
 * a getter, so values come solely from deserialization. ServiceCommentAdapter renders the
 * CommentBean entries.
 */
package com.galnovex.module.service.bean;

import java.util.List;

/**
 * 试驾预约详情：预约信息、跟进流程(最多三步)、服务评价
 */
public class DriveAppointmentDetialBean {
    /**
     * sex and driveType are integer codes, and DriveAppointmentParam documents the values it sends
     * for both.
     */
    private int sex;
    private String name;
    private String dealerName;
    private String dealerCode;
    /**
     * An integer status code; DriveAppointmentListBean lists the status values used in the list
     * view.
     */
    private int appointmentStatus;
    private String carModelName;
    private int driveType;
    private String driveAddress;
    /**
     * Neither list is initialised here, so either one can be null.
     */
    private List<FollowListBean> followList;
    /**
     * Stored as evaluationList but typed as CommentBean, the element type that
     * ServiceCommentAdapter takes.
     */
    private List<CommentBean> evaluationList;

    public int getSex() {
        return sex;
    }

    public String getName() {
        return name;
    }

    public String getDealerName() {
        return dealerName;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public int getAppointmentStatus() {
        return appointmentStatus;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public int getDriveType() {
        return driveType;
    }

    public String getDriveAddress() {
        return driveAddress;
    }

    public List<FollowListBean> getFollowList() {
        return followList;
    }

    public List<CommentBean> getEvaluationList() {
        return evaluationList;
    }

    /**
     * 跟进单：某一步的状态、名称、操作时间
     */
    public static class FollowListBean {
        /**
         * Each step carries its own status code, so a step can be compared with the outer
         * appointmentStatus.
         */
        private int appointmentStatus;
        private String statusName;
        private long operateTime;
        private long appointmentTime;
        private String counselorName;

        public int getAppointmentStatus() {
            return appointmentStatus;
        }

        public String getStatusName() {
            return statusName;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public long getAppointmentTime() {
            return appointmentTime;
        }

        public String getCounselorName() {
            return counselorName;
        }
    }

    /**
     * 服务评价
     */
    public static class CommentBean {
        private String content;
        /**
         * A long that ServiceCommentAdapter hands straight to DateFormatUtils.longToStr.
         */
        private long createTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
