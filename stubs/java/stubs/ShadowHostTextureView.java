// Stand-in (not part of the app): the device's GPU. A TextureView gets its SurfaceTexture when it is
// first drawn with hardware acceleration, which a host without a GPU never does; this shadow hands
// each TextureView one texture, so the app's video views can be given a surface as on a device.
package stubs;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

@Implements(TextureView.class)
public class ShadowHostTextureView extends ShadowView {

    private SurfaceTexture texture;

    @Implementation
    protected SurfaceTexture getSurfaceTexture() {
        if (texture == null) {
            texture = new SurfaceTexture(0);
        }
        return texture;
    }
}
