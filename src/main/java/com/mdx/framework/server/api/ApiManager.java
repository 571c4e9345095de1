/*
 * Runs api requests on a thread pool and delivers their replies on the main thread. send builds
 * the query string, posts the protobuf body and unpacks the MReply envelope into a Son. Back on
 * the main thread, load dismisses the dialog, prompt shows any error, and the reply goes to a
 * Receiver parent or, through callback, to the parent method named by the request. Every failure
 * inside send ends as a Son with code NO_NETWORK rather than as an exception.
 */
package com.mdx.framework.server.api;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.google.protobuf.MessageLite;
import com.mdx.framework.activity.MActivity;
import com.mdx.framework.activity.MFragment;
import com.mdx.framework.config.BaseConfig;
import com.mdx.framework.prompt.ErrorPrompt;
import com.mdx.framework.utility.Util;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends requests off the main thread: one POST to {uri}/api/{apiName} a request, the parameters in
 * the query string and the protobuf body, if any, as the request body. The answer is an MReply
 * envelope; back on the main thread the parent's public method named by the callback gets
 * (Builder, Son) or (Son).
 */
public class ApiManager {
    private static final String TAG = "ApiManager";
    /**
     * Unbounded cached pool, so the several requests given to one Load run at the same time and
     * may answer in any order.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** A parent that takes every reply itself, whatever the callback name. */
    public interface Receiver {
        void onReply(UpdateOne one, Son son);
    }

    public static void Load(Context context, Object parent, UpdateOne... ones) {
        for (UpdateOne one : ones) {
            load(context, parent, one);
        }
    }

    private static void load(final Context context, final Object parent, final UpdateOne one) {
        // Created and shown on the calling thread; each request gets a dialog of its own.
        final Dialog dialog = loadingShow(parent) && context instanceof Activity
                ? loadingDialog(context) : null;
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                final Son son = send(one);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            try {
                                dialog.dismiss();
                            } catch (RuntimeException e) {
                                Log.w(TAG, "dismiss", e);
                            }
                        }
                        // The error prompt comes first, and the callback still runs afterwards
                        // with the failed Son, so callbacks must check getError themselves.
                        if (son.getError() != 0) {
                            prompt(context, parent, new ErrorMsg(son.getError(), son.getMsg()));
                        }
                        if (parent instanceof Receiver) {
                            ((Receiver) parent).onReply(one, son);
                        } else {
                            callback(parent, one.getMethod(), son);
                        }
                    }
                });
            }
        });
    }

    /** The dialog class named by the meta-data LoadingDialog, else a plain progress dialog, shown. */
    private static Dialog loadingDialog(Context context) {
        Dialog dialog;
        try {
            // A missing LoadingDialog entry makes Class.forName fail, as does a class without a
            // public Context constructor; each such failure falls back to a ProgressDialog.
            dialog = (Dialog) Class.forName(BaseConfig.getMeta("LoadingDialog")).getConstructor(Context.class)
                    .newInstance(context);
        } catch (Exception e) {
            dialog = new ProgressDialog(context);
        }
        dialog.show();
        return dialog;
    }

    private static boolean loadingShow(Object parent) {
        // True only for an MFragment or MActivity whose LoadingShow is set; any other parent, a
        // Receiver included, gets no dialog.
        return parent instanceof MFragment ? ((MFragment) parent).LoadingShow
                : parent instanceof MActivity && ((MActivity) parent).LoadingShow;
    }

    /** Runs one request and reads its reply; a failure becomes an error Son. */
    static Son send(UpdateOne one) {
        try {
            // With BaseUri unset this throws, and the request ends as a NO_NETWORK Son. Api list,
            // params {{"a","1"}}, user 7 with verify x and page 2 give
            // {uri}/api/list?a=1&userid=7&verify=x&page=2&.
            StringBuilder url = new StringBuilder(BaseConfig.getUri()).append("/api/")
                    .append(one.getApiName()).append('?');
            if (one.getParams() != null) {
                for (String[] param : one.getParams()) {
                    append(url, param[0], param[1]);
                }
            }
            // The login fields go out only once a user id is stored.
            if (BaseConfig.getUserId().length() > 0) {
                append(url, "userid", BaseConfig.getUserId());
                append(url, "verify", BaseConfig.getVerify());
            }
            if (one.isHaspage()) {
                append(url, "page", String.valueOf(one.getPage()));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url.toString()).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // The stream is opened and closed even without a body, so the POST is still sent, with
            // an empty body when getBody is null.
            OutputStream out = conn.getOutputStream();
            if (one.getBody() != null) {
                out.write(one.getBody().build().toByteArray());
            }
            out.close();
            // A status of 400 or more makes getInputStream throw, so HTTP errors also surface as
            // NO_NETWORK.
            MFrame.MReply reply = MFrame.MReply.parseFrom(Util.readAll(conn.getInputStream()));
            conn.disconnect();
            Object build = null;
            // getType names a generated message class whose static newBuilder is called
            // reflectively and merged with the data, so the Son carries a Builder. An error reply
            // or an empty type leaves it null.
            if (reply.getError() == 0 && reply.getType().length() > 0) {
                MessageLite.Builder builder = (MessageLite.Builder) Class.forName(reply.getType())
                        .getMethod("newBuilder").invoke(null);
                build = builder.mergeFrom(reply.getData());
            }
            return new Son(one.getApiName(), reply.getError(), reply.getMsg(), build);
        } catch (Exception e) {
            Log.w(TAG, one.getApiName(), e);
            // Any exception, a missing message class included, is logged and reported with code
            // NO_NETWORK and a fixed message.
            return new Son(one.getApiName(), ErrorMsg.NO_NETWORK, "网络连接失败", null);
        }
    }

    private static void append(StringBuilder url, String key, String value) throws Exception {
        if (value != null) {
            url.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(value, "UTF-8")).append('&');
        }
    }


    /**
     * "Not logged in" goes to the prompt class named by the meta-data NoLoginError; other errors
     * go to a parent or context that is an ErrorPrompt, else to a toast.
     */
    static void prompt(Context context, Object parent, ErrorMsg msg) {
        ErrorPrompt prompt = null;
        String noLogin = BaseConfig.getMeta("NoLoginError");
        // A NO_LOGIN error with NoLoginError set never reaches a parent or context ErrorPrompt; if
        // that class cannot be built, prompt stays null and the error falls through to the toast.
        if (msg.getCode() == ErrorMsg.NO_LOGIN && noLogin != null) {
            try {
                prompt = (ErrorPrompt) Class.forName(noLogin).getConstructor(Context.class)
                        .newInstance(context);
            } catch (Exception e) {
                Log.w(TAG, noLogin, e);
            }
        } else if (parent instanceof ErrorPrompt) {
            prompt = (ErrorPrompt) parent;
        } else if (context instanceof ErrorPrompt) {
            prompt = (ErrorPrompt) context;
        }
        if (prompt != null) {
            prompt.setMsg(msg);
            prompt.show();
        } else if (context != null && msg.getMsg().length() > 0) {
            Toast.makeText(context, msg.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    /** Calls the parent's public method of that name, if it has one; a screen already gone gets none. */
    static void callback(Object parent, String name, Son son) {
        // A detached fragment gets no call; a null name, as from an UpdateOne whose method was
        // never set, also ends here.
        if (parent == null || name == null || (parent instanceof MFragment && !((MFragment) parent).isAdded())) {
            return;
        }
        // getMethods lists public methods, inherited ones included, in no set order, so among
        // overloads of one name the first with one or two parameters wins; a name with no match is
        // ignored.
        for (Method method : parent.getClass().getMethods()) {
            if (!method.getName().equals(name)) {
                continue;
            }
            try {
                method.setAccessible(true);
                if (method.getParameterTypes().length == 2) {
                    Object build = son.getBuild();
                    // A Builder that does not fit the first parameter is passed as null, so
                    // (Builder, Son) methods see null both on error and on a type mismatch.
                    if (build != null && !method.getParameterTypes()[0].isInstance(build)) {
                        build = null;
                    }
                    method.invoke(parent, build, son);
                } else if (method.getParameterTypes().length == 1) {
                    method.invoke(parent, son);
                } else {
                    continue;
                }
            } catch (InvocationTargetException e) {
                // An exception thrown by the callback is rethrown unchecked on the main thread.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            return;
        }
    }
}
