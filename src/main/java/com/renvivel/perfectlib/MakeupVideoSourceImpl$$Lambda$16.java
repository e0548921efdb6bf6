/*
 * Function used in flatMap that turns each ItemSubType into an ObservableSource of the effect name
 * for the held feature-type string. Sub types that fail to convert produce no names.
 */
package com.renvivel.perfectlib;

import com.renvivel.perfectlib.ymk.model.ItemSubType;
import com.renvivel.thirdparty.io.reactivex.functions.Function;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$16 implements Function {
    private final String arg$1;

    private MakeupVideoSourceImpl$$Lambda$16(String str) {
        this.arg$1 = str;
    }

    public static Function lambdaFactory$(String str) {
        return new MakeupVideoSourceImpl$$Lambda$16(str);
    }

    @Override
    public final Object apply(Object obj) {
        // Delegates to lambda$getMakeupSupportEffect$14, which wraps the conversion so that its
        // failures are logged and dropped.
        return MakeupVideoSourceImpl.lambda$getMakeupSupportEffect$14(this.arg$1, (ItemSubType) obj);
    }
}
