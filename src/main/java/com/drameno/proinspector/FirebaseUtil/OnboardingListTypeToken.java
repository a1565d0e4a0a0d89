/*
 * Captures the generic type List<OnboardingModel> so Gson can build typed list elements.
 */
package com.drameno.proinspector.FirebaseUtil;

import com.google.gson.reflect.TypeToken;
import com.drameno.proinspector.FirebaseUtil.model.OnboardingModel;

import java.util.List;

class OnboardingListTypeToken extends TypeToken<List<OnboardingModel>> {
    OnboardingListTypeToken() {
    }
}
