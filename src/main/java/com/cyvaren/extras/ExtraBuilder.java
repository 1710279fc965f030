/*
 * Fluent builder that fills one ExtraHolder; build returns that same holder, so setters called
 * after build still change it.
 */
package com.cyvaren.extras;

import android.os.Bundle;

import java.io.Serializable;

public class ExtraBuilder {
	
	/**
	 * One holder per builder, created with the builder.
	 */
	private ExtraHolder params = new ExtraHolder();
	
	public ExtraHolder build() {
		return params;
	}	
	
	public ExtraBuilder setType(int type) {
		params.type = type;
		return this;
	}
	
	public ExtraBuilder setBundle(Bundle bundle) {
		params.bundle = bundle;
		return this;
	}
		
	public ExtraBuilder setData(Serializable data) {
		params.data = data;
		return this;
	}
	
	public ExtraBuilder setTarget(String target) {
		params.target = target;
		return this;
	}
}
