// Stand-in for the Facebook Audience Network SDK Ad type.
package com.facebook.ads;

public interface Ad {
}
