package com.selvabex.sdk;

/**
 * Stand-in for the aggregator framework's pay parameters: the game's extension text.
 */
public class PayParams {
    private String yfyResult;

    public String getYfyResult() {
        return yfyResult;
    }

    public void setYfyResult(String yfyResult) {
        this.yfyResult = yfyResult;
    }
}
