/*
 * Serves /i3/checked with four optional fields, each carrying one constraint annotation, and
 * returns them joined by bars so a caller can see what was bound, e.g. m|ab|2024-02-29|1.25.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.DecimalFormatted;
import com.renronor.api.annotations.param.NotNull;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.annotations.param.SimpleDateFormatted;
import com.renronor.api.annotations.param.StringLength;
import com.renronor.api.types.ParamPolicy;

@AutoWired
@Path("/checked")
public class Checked extends I3Api<String> {
    /**
     * The policy is OPTIONAL, but ValidationTest expects NotNull to reject a request that leaves
     * must out, so together they make it needed.
     */
    @Policy(ParamPolicy.OPTIONAL) @NotNull private String must;
    @Policy(ParamPolicy.OPTIONAL) @StringLength({2, 4}) private String code;
    @Policy(ParamPolicy.OPTIONAL) @SimpleDateFormatted("yyyy-MM-dd") private String day;
    /**
     * price is a Double, so it prints through Double.toString, e.g. 1.25, and as null when it is
     * not bound.
     */
    @Policy(ParamPolicy.OPTIONAL) @DecimalFormatted("0.00") private Double price;

    @Override
    public String process() {
        return must + "|" + code + "|" + day + "|" + price;
    }

    public String getMust() { return must; }
    public void setMust(String must) { this.must = must; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDay() { return day; }
    public void setDay(String day) { this.day = day; }
    public Double getPrice() { return price; }
    public void setPrice(Double price) { this.price = price; }
}
