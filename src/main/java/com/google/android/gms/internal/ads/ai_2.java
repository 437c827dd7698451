package com.google.android.gms.internal.ads;

/**
 * A holder of nine untyped slots a..i. As MainActivity's view binding of activity_main:
 * a v_gradient, b root, c im_delete, d im_share, e rl_content, f rl_dialog, g rl_select, h tv_select,
 * i v_tab. AllPhotoView fills its own (tag 0): a view_blur_bot, b im_more, c im_premium, d ll_more,
 * e rl_top, f rv_gallery, g tv_choose, h tv_date, i view_blur_top.
 */
public final class ai_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
    public Object i;
    public final int tag;

    public ai_2(int tag) {
        this.tag = tag;
    }

    public ai_2(Object root, Object imDelete, Object imShare, Object rlContent, Object rlDialog,
            Object rlSelect, Object tvSelect, Object vGradient, Object vTab) {
        this.tag = 0;
        this.a = vGradient;
        this.b = root;
        this.c = imDelete;
        this.d = imShare;
        this.e = rlContent;
        this.f = rlDialog;
        this.g = rlSelect;
        this.h = tvSelect;
        this.i = vTab;
    }
}
