package com.evtaza.hkclass.ui.pass.callback;

import com.jalmetro.common.hk.net.SubmitPassResultReq;

import java.util.Map;

/**
 * Host-side callback for the pass screens; fragments ask it to record results or to submit them.
 */
public interface PassActivityCallback {

    void onSubmitClicked(Map<Integer, SubmitPassResultReq.PassResult> passResults, long usingTime, boolean allSubmit);

    void submitResults();

    final class SubmitHelper {

        /**
         * Calls onSubmitClicked, using true for allSubmit when bit 2 of the mask is set.
         */
        public static void onSubmitClicked(PassActivityCallback listener, Map map, long usingTime, boolean allSubmit, int mask, Object handler) {
            // A non-null handler always throws, so callers must pass null here.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onSubmitClicked");
            }
            if ((mask & 4) != 0) {
                allSubmit = true;
            }
            listener.onSubmitClicked(map, usingTime, allSubmit);
        }
    }

}
