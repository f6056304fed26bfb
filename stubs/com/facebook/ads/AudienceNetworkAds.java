/*
 * Stand-in for Facebook Audience Network, an ad service that can't be had here: initialising it
 * only tells the init listener that it is done.
 */
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public interface InitListener {
        void onInitialized(InitResult initResult);
    }


    public static class InitResult {
    }


    public static class InitSettingsBuilder {

        private InitListener initListener;


        public InitSettingsBuilder withInitListener(InitListener initListener) {
            this.initListener = initListener;
            return this;
        }


        /**
         * Calls the listener at once, inside this call; the real SDK reports only after its
         * asynchronous start-up.
         */
        public void initialize() {
            if (initListener != null) {
                initListener.onInitialized(new InitResult());
            }
        }
    }


    public static void initialize(Context context) {
    }


    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

}
