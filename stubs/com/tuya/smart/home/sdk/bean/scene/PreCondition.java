// Stand-in for the vendor's cloud SDK: an automation's effective period, written from the app's calls only.
package com.tuya.smart.home.sdk.bean.scene;

import java.io.Serializable;

public class PreCondition implements Serializable {
    public String condType;
    public PreConditionExpr expr;
    public void setCondType(String condType) { this.condType = condType; }
    public PreConditionExpr getExpr() { return expr; }
    public void setExpr(PreConditionExpr expr) { this.expr = expr; }
}
