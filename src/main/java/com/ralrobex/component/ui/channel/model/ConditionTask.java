/*
 * Gates one action behind a set of named conditions. Callers register condition strings and then
 * match them one by one; when none remain, onExecute runs with the context built in the
 * constructor. It runs at most once, and not at all after cancel. Every change to the list and to
 * the flags happens under one lock.
 */
package com.ralrobex.component.ui.channel.model;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class ConditionTask<T> {
  private static final String logTag = "ConditionTask";
  private final List<String> pendingConditions = new ArrayList<>();
  private final T hubContext;
  private final Object lock = new Object();
  private volatile boolean executed = false;
  private volatile boolean cancelled = false;

  /**
   * onInstantiateContext runs from this constructor, before any subclass field initializers have
   * run.
   */
  public ConditionTask() {
    hubContext = onInstantiateContext();
  }

  public void registerCondition(String... conditions) {
    synchronized (lock) {
      for (String var : conditions) {
        Logger.t(logTag).i("add task condition:" + var);
        pendingConditions.add(var);
      }
    }
  }

  public void cancel() {
    synchronized (lock) {
      cancelled = true;
    }
  }

  public void matchCondition(String condition) {
    synchronized (lock) {
      // Removes one occurrence only, so a string registered twice must be matched twice; an
      // unknown string is ignored, and a match with nothing registered runs the task at once.
      pendingConditions.remove(condition);
      if (pendingConditions.isEmpty() && !executed) {
        if (cancelled) {
          return;
        }
        Logger.t(logTag).i("all condition matched");
        onExecute(hubContext);
        executed = true;
      }
    }
  }

  public T getHubContext() {
    return hubContext;
  }

  protected abstract T onInstantiateContext();

  protected abstract void onExecute(T context);
}
