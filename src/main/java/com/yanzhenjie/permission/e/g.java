/*
 * Collects permission names through a(String...) and processes them in start. start narrows h into
 * i using the static e check and calls a() when nothing remains. Otherwise a second list from the
 * host chooses between a(list, this) and execute. execute puts i, the code 2 and this object as
 * callback into a bridge request and submits it through bridge.g.a().
 */
package com.yanzhenjie.permission.e;

import androidx.annotation.NonNull;

import com.yanzhenjie.permission.a.l;
import com.yanzhenjie.permission.a.v;
import com.yanzhenjie.permission.e_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class g extends b_2 implements e_2, com.yanzhenjie.permission.bridge.a_2.a_3 {
    private static final l e = new v();
    static final l f = new com.yanzhenjie.permission.a.i();
    List<String> h;
    private List<String> i;
    com.yanzhenjie.permission.f.c_2 g_3;

    g(com.yanzhenjie.permission.f.c_2 host) {
        super(host);
        this.g_3 = host;
    }

    @Override
    public void execute() {
        com.yanzhenjie.permission.bridge.a_2 request = new com.yanzhenjie.permission.bridge.a_2(this.g_3);
        request.a(2);
        request.a(this.i);
        request.a(this);
        com.yanzhenjie.permission.bridge.g.a().a(request);
    }

    @Override
    public void start() {
        // h must be set by a(String...) before start. i is rebuilt from h on each start, and
        // execute later sends that list.
        this.h = b_2.c(this.h);
        this.i = b_2.a(e, this.g_3, this.h);
        List<String> pmsDialog;
        if (this.i.size() > 0) {
            pmsDialog = b_2.a(this.g_3, this.i);
            if (pmsDialog.size() > 0) {
                a(pmsDialog, this);
            } else {
                execute();
            }
        } else {
            a();
        }
    }

    @Override
    public i a(@NonNull String... permissions) {
        // Each call replaces the earlier list rather than adding to it.
        this.h = new ArrayList<>();
        this.h.addAll(Arrays.asList(permissions));
        return this;
    }

    @Override
    public void a() {
        new f(this, this.g_3.a()).a();
    }
}
