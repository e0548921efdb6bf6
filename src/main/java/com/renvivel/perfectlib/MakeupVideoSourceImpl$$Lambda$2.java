/*
 * Consumer that receives the resolved palette GUID and applies the makeup. It passes the source,
 * product, SKU and pattern GUIDs and the callback to lambda$null$3.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;
import com.renvivel.videoconsultsdk.api.ProgressResultCallback;

final /* synthetic */ class MakeupVideoSourceImpl$$Lambda$2 implements Consumer {
    private MakeupVideoSourceImpl arg$1;
    private String arg$2;
    private String arg$3;
    private String arg$4;
    private ProgressResultCallback arg$5;

    @Override
    public final void accept(Object obj) {
        // The emitted palette GUID goes last, which matches the parameter order of lambda$null$3.
        MakeupVideoSourceImpl.lambda$null$3(this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, (String) obj);
    }
}
