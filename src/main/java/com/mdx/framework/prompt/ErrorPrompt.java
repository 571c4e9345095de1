package com.mdx.framework.prompt;

import com.mdx.framework.server.api.ErrorMsg;

/** Shows a request's error; the framework calls setMsg, then show. */
public interface ErrorPrompt {
    void setMsg(ErrorMsg msg);

    void show();

    void dismiss();
}
