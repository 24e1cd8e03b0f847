package graphics.path

abstract class PathNativeLoader {
    // Loads the native path library when the class is initialized.
    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
