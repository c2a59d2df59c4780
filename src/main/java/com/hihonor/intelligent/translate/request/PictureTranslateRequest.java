/*
 * Adds three strings to CommonRequest. The setters store them as given, with no check of the image
 * text or the language codes, and unset fields stay null.
 */
package com.hihonor.intelligent.translate.request;

import com.hihonor.intelligent.bean.CommonRequest;

/**
 * Body of translate/v1/picture: the picture (base64) and the languages to translate between.
 */
public class PictureTranslateRequest extends CommonRequest {
    private String image;
    /**
     * srcLanguage and dstLanguage name the pair that the picture's text is translated from and to.
     */
    private String srcLanguage;
    private String dstLanguage;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSrcLanguage() {
        return srcLanguage;
    }

    public void setSrcLanguage(String srcLanguage) {
        this.srcLanguage = srcLanguage;
    }

    public String getDstLanguage() {
        return dstLanguage;
    }

    public void setDstLanguage(String dstLanguage) {
        this.dstLanguage = dstLanguage;
    }
}
