// Stand-in for the Facebook SDK result callback (obfuscated com.facebook.g): a() success, b() cancel, c() error.
package com.facebook;

public interface g<T> {
	void a();

	void b();

	void c();
}
