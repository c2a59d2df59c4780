package com.hihonor.intelligent.translate.interfaces;

import com.hihonor.intelligent.interfaces.EventListener;
import com.hihonor.intelligent.translate.request.PictureTranslateRequest;
import com.hihonor.intelligent.translate.result.PictureTranslateResult;
import com.hihonor.intelligent.translate.result.SupportLanguageResult;

/**
 * Cloud picture translation: list the supported languages, translate the text of a picture.
 */
public interface PictureTranslation {
    void getSupportLanguage(String translateType, EventListener<SupportLanguageResult> listener);

    void translate(PictureTranslateRequest request, EventListener<PictureTranslateResult> listener);
}
