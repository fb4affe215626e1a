package com.jalmelio.app;

/**
 * Events posted on greenrobot's EventBus.
 */
public class EventBusEntity {

    /**
     * Posted when the current user's info has been loaded.
     */
    public static class LoadUserInfoEvent {
        private boolean getInfoSuccess;

        public void setGetInfoSuccess(boolean getInfoSuccess) {
            this.getInfoSuccess = getInfoSuccess;
        }
    }

    /**
     * Posted after logout.
     */
    public static class LogoutEvent {
        private boolean logoutSuccess;

        public void setLogoutSuccess(boolean logoutSuccess) {
            this.logoutSuccess = logoutSuccess;
        }
    }

    /**
     * Posted when the balances have been loaded.
     */
    public static class StatisticsEvent {
        private boolean loadSuccess;

        public void setLoadSuccess(boolean loadSuccess) {
            this.loadSuccess = loadSuccess;
        }
    }
}
