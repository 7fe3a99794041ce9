// Stand-in for CameraX (androidx.camera, not served by the registry): the camera is a device, so this only
// lets the app's code run; only the members the app calls.
package androidx.camera.core;

import java.util.concurrent.Executor;

/** The analysis use case: each frame the camera gives goes to the analyzer on its executor. */
public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(int backpressureStrategy) {
        this.backpressureStrategy = backpressureStrategy;
    }

    public int getBackpressureStrategy() {
        return backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    /** Hands one frame to the analyzer, as the camera does for each frame. */
    public void analyze(ImageProxy image) {
        if (analyzer != null) {
            executor.execute(() -> analyzer.analyze(image));
        }
    }

    public static final class Builder {
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(backpressureStrategy);
        }
    }
}
