// Stand-in for an obfuscated Stetho inspector interface (com.facebook.stetho.inspector.a.b_2), used
// only as a marker by com.facebook.stetho.inspector.f.a_2.
package com.facebook.stetho.inspector.a;

public interface b_2 {
}
