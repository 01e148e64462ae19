package com.ralvivex.main.mvp.bean;

/**
 * A share to record: what was shared (banner or type, article), where (media), by whom.
 */
public class BeanSavePbShare {
    private int bannerId;
    private int articleId;
    private int media;
    private String userId;
    private String phone;
    private String token;

    public BeanSavePbShare(int bannerId, int articleId, int media, String userId, String phone) {
        this.bannerId = bannerId;
        this.articleId = articleId;
        this.media = media;
        this.userId = userId;
        this.phone = phone;
    }

    public BeanSavePbShare(int bannerId, int articleId, String userId, String token) {
        this.bannerId = bannerId;
        this.articleId = articleId;
        this.userId = userId;
        this.token = token;
    }
}
