package com.ralvivex.main.m;

/**
 * 筛选条目：名称、位置、是否选中。
 */
public class SelectItemModel {
    public String name;
    public int position;
    private boolean sel;

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
