/*
 * Carries staff members for reservations: each StaffInfoBean holds an id, a staff name and a
 * nickname as strings, plus a public isSelected flag.
 */
package com.lanrobex.app.net.http.response;

import java.io.Serializable;

/**
 * Staff members who can be reserved.
 */
public class ReservationStaffBean implements Serializable {

    /** One staff member. */
    public static class StaffInfoBean implements Serializable {
        /** The staff member's id. */
        private String TecId = "";
        private String StaffName = "";
        private String NickName = "";

        // 是否选中
        public boolean isSelected;

        /**
         * Returns "" until setTecId or deserialization stores another value, since the field
         * starts as an empty string.
         */
        public String getTecId() { return TecId; }

        public void setTecId(String tecId) { TecId = tecId; }

        public String getStaffName() { return StaffName; }

        public void setStaffName(String staffName) { StaffName = staffName; }

        public void setNickName(String nickName) { NickName = nickName; }
    }
}
