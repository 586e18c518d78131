/*
 * A concrete API descriptor that joins the fillable base with the TCP and HTTP interfaces and
 * reports the identifier 0.
 */
package com.renronor.api;

import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.http.HttpInterface;
import com.renronor.api.tcp.TcpInterface;

@ApiAnnotated
public class ApiInterface extends FillableApiDescriptor implements TcpInterface, HttpInterface {

    @Override
    public long getIdentifier() {
        return 0;
    }
}
