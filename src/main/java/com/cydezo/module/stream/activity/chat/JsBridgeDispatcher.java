/*
 * Connects named JavaScript bridge commands to methods of a target object. The constructor starts
 * a one-thread executor that builds one handler per command name, collects the target's public
 * methods marked with HandlerRegister, and then registers the handlers with the bridge. When the
 * bridge calls a handler, it wraps the argument and the callback in a Payload and invokes the
 * target method registered under the same name. release stops the executor, clears the maps and
 * releases the bridge.
 */
package com.cydezo.module.stream.activity.chat;

import com.cydezo.biz_webview.bridge.business.model.OpenUrl;
import com.cydezo.biz_webview.bridge.business.model.ShareModel;
import com.cydezo.bridge.callback.Callback2;
import com.cydezo.bridge.core.BridgeApi;
import com.cydezo.bridge.core.Payload;
import com.cydezo.bridge.handler.Handler2;
import com.cydezo.msg_data_annotation.HandlerRegister;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JsBridgeDispatcher {
  private ExecutorService executor;
  private Object target;
  private BridgeApi bridge;
  /**
   * Maps each command name to its bridge handler; release sets this to null, which is why every
   * use checks for null.
   */
  private Map<String, Handler2> handlers = new HashMap<>();
  /**
   * Maps each HandlerRegister value to a target method; a command that has a handler but no method
   * here is dropped without effect by invokeHandler.
   */
  private Map<String, Method> handlerMethods = new HashMap<>();
  private Runnable initTask = new Runnable() {
    @Override
    public void run() {
      // 注册处理器，并收集被HandlerRegister标注的方法
      registerHandlers();
    }
  };

  public JsBridgeDispatcher(BridgeApi bridge, Object target) {
    this.target = target;
    this.bridge = bridge;
    // Registration runs off the caller's thread, so the handlers may not yet be registered with
    // the bridge when the constructor returns.
    executor = Executors.newFixedThreadPool(1);
    executor.execute(this.initTask);
  }

  private synchronized void registerHandlers() {
    if (handlers != null) {
      handlers.put("shareApp", new Handler2() {
        @Override
        public void handle(Object variableParam, Callback2 callback) {
          Payload payload = new Payload();
          // The bridge must deliver a ShareModel for this command; any other type throws
          // ClassCastException before the target is reached.
          payload.data = (ShareModel) variableParam;
          payload.callback = callback;
          invokeHandler("shareApp", payload);
        }
      });

      handlers.put("jumpToPageWithActionURLString", new Handler2() {
        @Override
        public void handle(Object variableParam, Callback2 callback) {
          Payload payload = new Payload();
          payload.data = (OpenUrl) variableParam;
          payload.callback = callback;
          invokeHandler("jumpToPageWithActionURLString", payload);
        }
      });
      handlers.put("roomExpand", new Handler2() {
        @Override
        public void handle(Object variableParam, Callback2 callback) {
          Payload payload = new Payload();
          payload.data = variableParam;
          payload.callback = callback;
          invokeHandler("roomExpand", payload);
        }
      });
      handlers.put("roomClose", new Handler2() {
        @Override
        public void handle(Object variableParam, Callback2 callback) {
          Payload payload = new Payload();
          payload.data = variableParam;
          payload.callback = callback;
          invokeHandler("roomClose", payload);
        }
      });
      handlers.put("shareTo", new Handler2() {
        @Override
        public void handle(Object variableParam, Callback2 callback) {
          Payload payload = new Payload();
          payload.data = variableParam;
          payload.callback = callback;
          invokeHandler("shareTo", payload);
        }
      });
      handlers.put("currentRoomID", new Handler2() {
        @Override
        public void handle(Object variableParam, Callback2 callback) {
          Payload payload = new Payload();
          payload.data = variableParam;
          payload.callback = callback;
          invokeHandler("currentRoomID", payload);
        }
      });
      handlers.put("getCategoryID", new Handler2() {
        @Override
        public void handle(Object variableParam, Callback2 callback) {
          Payload payload = new Payload();
          payload.data = variableParam;
          payload.callback = callback;
          invokeHandler("getCategoryID", payload);
        }
      });
      handlers.put("isAnchor", new Handler2() {
        @Override
        public void handle(Object variableParam, Callback2 callback) {
          Payload payload = new Payload();
          payload.data = variableParam;
          payload.callback = callback;
          invokeHandler("isAnchor", payload);
        }
      });
    }
    // 获取指定对象的全部方法
    java.lang.reflect.Method[] methods = target.getClass().getMethods();
    // getMethods returns only public methods, inherited ones included. If two methods carry the
    // same value, the one later in the array replaces the earlier.
    for (Method method : methods) {
      // 遍历所有的方法，并使用HandlerRegister标注进行过滤
      com.cydezo.msg_data_annotation.HandlerRegister registerAnnotation = method.getAnnotation(HandlerRegister.class);
      if (registerAnnotation != null) {
        String cmd = registerAnnotation.value();
        if (handlerMethods != null) {
          handlerMethods.put(cmd, method);
        }
      }
    }
    if (handlers != null) {
      // This runs only after handlerMethods is filled, so the bridge can call a handler and the
      // handler can already find its method.
      bridge.registerHandlers(handlers);
    }
  }

  /**
   * Calls the target method registered for the command, with the payload as its single argument;
   * an unknown command does nothing, and access or invocation exceptions are printed rather than
   * rethrown.
   */
  private void invokeHandler(String command, Payload<?> payload) {
    if (handlerMethods != null && !handlerMethods.isEmpty()) {
      try {
        if (handlerMethods.containsKey(command)) {
          Method method = handlerMethods.get(command);
          if (method != null) {
            method.invoke(target, payload);
          }
        }
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      } catch (InvocationTargetException e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * This shares the object's monitor with registerHandlers, so the two never run at the same time;
   * bridge is set to null after its release, so a second call skips releasing it.
   */
  public synchronized void release() {
    initTask = null;
    if (!executor.isShutdown()) {
      executor.shutdownNow();
    }
    if (handlerMethods != null) {
      handlerMethods.clear();
    }
    if (this.bridge != null) {
      bridge.release();
      this.bridge = null;
    }
    this.target = null;
    this.handlers = null;
  }
}
