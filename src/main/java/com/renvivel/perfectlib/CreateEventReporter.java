/*
 * Stateless singleton that ignores its argument and sends the nails create-functionality event;
 * create runs it in doOnSuccess, after an applier is built.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class CreateEventReporter
        implements Consumer<Object> {
    private static final Consumer<Object> INSTANCE = new CreateEventReporter();

    static Consumer<Object> getInstance() {
        return INSTANCE;
    }

    private CreateEventReporter() {
    }

    @Override
    public void accept(final Object o)
            throws Exception {
        NailVtoApplier.reportNailsFunctionality();
    }
}
