/*
 * Gives views two tracking entry points, each routing a fixed event id string to the four-argument
 * sendEvent with null params. logViewEvent(View, boolean) passes its flag through.
 * logViewEvent(View) goes through a helper that supplies false. TrackRunnable bundles the same
 * four values in a Runnable.
 */
package com.alipay.mobile.scansdk.imageutil;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.util.Map;

public class ViewTracker {
  private static final String TAG = "Scan";

  public static void logViewEvent(View view, boolean flag) {
    sendEvent("a48.b136.c2826.d146340", view, flag, (Map<String, String>)null);
  }

  public static void logViewEvent(View view) {
    sendEvent("a48.b136.c2826.d146341", view);
  }

  private static void sendEvent(String eventId, View view) {
    sendEvent(eventId, view, false, (Map<String, String>)null);
  }

  private static void sendEvent(String eventId, View view, boolean flag, Map<String, String> params) {
  }

@NBSInstrumented
  private static class TrackRunnable implements Runnable {
    private String eventId;

    private boolean flag;

    private Map<String, String> params;

    private View view;

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public TrackRunnable(String eventId, View view, boolean flag, Map<String, String> params) {
      this.eventId = eventId;
      this.view = view;
      this.flag = flag;
      this.params = params;
    }

    /**
     * Calls preRunMethod and then sufRunMethod on nbsHandler, re-reading the field before each
     * call and skipping a call while it is null.
     */
    @Override
    public void run() {
      NBSRunnableInspect handler = this.nbsHandler;
      if(handler != null) {
        handler.preRunMethod();
      }

      handler = this.nbsHandler;
      if(handler != null) {
        handler.sufRunMethod();
      }
    }
  }
}
