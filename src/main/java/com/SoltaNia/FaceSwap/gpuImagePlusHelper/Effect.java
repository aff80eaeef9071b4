package com.SoltaNia.FaceSwap.gpuImagePlusHelper;

/**
 * One step of the renderer's filter chain. A filter's config is its rule as given, and value is
 * its intensity. Any other effect is an adjustment whose config is its rule followed by its
 * current value, so moving its value changes the chain.
 */
public class Effect {
    public String name;
    public int preRes;
    public float value;
    public float min;
    public float max;
    public float defaultValue;
    public boolean isFilter;
    public boolean applyFilterIndex;
    private String config;

    /**
     * A filter, applied at full intensity by default.
     */
    public Effect(String name, int preRes, String config) {
        this(name, preRes, config, 0, 1, 1, true);
    }

    public Effect(String name, int preRes, String config, float min, float max, float defaultValue, boolean isFilter) {
        this.name = name;
        this.preRes = preRes;
        this.config = config;
        this.min = min;
        this.max = max;
        this.defaultValue = defaultValue;
        this.isFilter = isFilter;
        this.applyFilterIndex = true;
        this.value = defaultValue;
    }

    public String getConfig() {
        if (isFilter) {
            return config;
        }
        return config + " " + value;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public void reset() {
        value = defaultValue;
    }
}
