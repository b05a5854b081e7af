// Stand-in for Facebook's ad SDK, which is not rebuilt here: what the listener's callbacks name.
package com.facebook.ads;

public interface Ad {
}
