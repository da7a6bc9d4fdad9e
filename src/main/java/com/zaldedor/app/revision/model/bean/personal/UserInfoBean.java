/*
 * Reply holder for the profile shown on the settings page: a status code and the UserInfo result.
 */
package com.zaldedor.app.revision.model.bean.personal;

public class UserInfoBean {

    /**
     * Only the code is kept beside the result; no error text is read.
     */
    private int code;
    private UserInfo result;

    public int getCode() {
        return code;
    }

    public UserInfo getResult() {
        return result;
    }

    /**
     * Profile shown on the settings page; birthday is "yyyy-MM-dd", genderText "男", "女" or "".
     */
    public static class UserInfo {

        private String username;
        private String province;
        private String birthday;
        private String genderText;

        public String getUsername() {
            return username;
        }

        public String getProvince() {
            return province;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getGenderText() {
            return genderText;
        }
    }
}
