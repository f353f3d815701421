/*
 * Caches a reserve row's child views so that a recycled row can be rebound without repeated
 * findViewById calls; the adapter stores it as the row view's tag.
 */
package com.mirodor.aimeishow.views.reserve;

import android.widget.Button;
import android.widget.TextView;

import com.mirodor.aimeishow.widget.ZMarkedAvatar;

class ReserveItemHolder {
	TextView salon;
	TextView hairerName;
	TextView project;
	TextView reserveTime;
	Button cancelButton;
	TextView state;
	ZMarkedAvatar avatar;
	final ReserveMng_Customer customer;

	ReserveItemHolder(ReserveMng_Customer customer) {
		this.customer = customer;
	}
}
