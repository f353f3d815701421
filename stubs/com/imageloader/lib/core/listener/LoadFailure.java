// Stand-in for the image loader fork's failure reason (see com.b.a.b.f): Universal Image Loader's FailReason.
package com.imageloader.lib.core.listener;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class LoadFailure {
	private final FailReason reason;

	public LoadFailure(FailReason reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return reason.getType() + ": " + reason.getCause();
	}
}
