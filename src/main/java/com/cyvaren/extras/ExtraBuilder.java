package com.cyvaren.extras;

import android.os.Bundle;

import java.io.Serializable;

public class ExtraBuilder {
	
	private ExtraHolder params = new ExtraHolder();
	
	public ExtraHolder build() {
		return params;
	}	
	
	public ExtraBuilder setCode(int code) {
		params.code = code;
		return this;
	}
	
	public ExtraBuilder setExtras(Bundle extras) {
		params.extras = extras;
		return this;
	}
		
	public ExtraBuilder setSerializable(Serializable serial) {
		params.serializable = serial;
		return this;
	}
	
	public ExtraBuilder setTitle(String title) {
		params.title = title;
		return this;
	}
}
