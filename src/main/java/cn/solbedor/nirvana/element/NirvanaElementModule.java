package cn.solbedor.nirvana.element;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.module.annotations.ReactModule;

/**
 * Exposed to JavaScript as the "NirvanaElement" native module; JavaScript calls no method of it.
 */
@ReactModule(name = NirvanaElementModule.NAME)
public class NirvanaElementModule extends ReactContextBaseJavaModule {
    /**
     * This name must equal the one JavaScript looks up in NativeModules. It also feeds the
     * annotation and getName.
     */
    public static final String NAME = "NirvanaElement";

    public NirvanaElementModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }
}
