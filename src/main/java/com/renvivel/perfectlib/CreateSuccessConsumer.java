/*
 * Adapts a CreateCallback to an Rx consumer; create switches to the main thread before
 * subscribing, so onSuccess gets the built applier there.
 */
package com.renvivel.perfectlib;

import com.renvivel.thirdparty.io.reactivex.functions.Consumer;

final class CreateSuccessConsumer
		implements Consumer<NailVtoApplier> {

	private final NailVtoApplier.CreateCallback callback;

	private CreateSuccessConsumer(
			final NailVtoApplier.CreateCallback callback ) {
		this.callback = callback;
	}

	static
	Consumer<NailVtoApplier> of(
			final NailVtoApplier.CreateCallback callback ) {
		return new CreateSuccessConsumer( callback );
	}

	@Override
	public void accept(
			final NailVtoApplier applier )
			throws Exception {
		callback.onSuccess( applier );
	}
}
