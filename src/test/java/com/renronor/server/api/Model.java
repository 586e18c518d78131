/*
 * A model descriptor over an in-memory map. The required id names the entity and the optional v is
 * its value. Each EntityLike callback reads, writes or removes STORE entries, keyed either by this
 * instance's id or by the resource passed in.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.AcceptNonVersioned;
import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.NameSpace;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.impl.ModelApiDescriptor;
import com.renronor.api.interfaces.EntityLike;
import com.renronor.api.types.ParamPolicy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Entities are the values v stored under id. */
@AutoWired
@NameSpace("/i3")
@Path("/model")
@AcceptNonVersioned(true)
public class Model extends ModelApiDescriptor<String> implements EntityLike<String> {
    /**
     * Static, so entities outlive each request and are seen by every instance.
     * ConcurrentHashMap.put throws NullPointerException on a null value, so v must be bound for
     * insertEntity and updateEntity.
     */
    private static final Map<String, String> STORE = new ConcurrentHashMap<>();
    @Policy(ParamPolicy.REQUIRED) private String id;
    @Policy(ParamPolicy.OPTIONAL) private String v;

    @Override public String getResource() { return id; }
    @Override public String getEntity(String resource) { return STORE.get(resource); }
    @Override public String getEntity() { return STORE.get(id); }
    /**
     * Insert and update both use put, so inserting an id that already exists overwrites its value.
     */
    @Override public void insertEntity() { STORE.put(id, v); }
    @Override public void updateEntity(String resource) { STORE.put(resource, v); }
    @Override public void deleteEntity() { STORE.remove(id); }
    @Override public void deleteEntity(String resource) { STORE.remove(resource); }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getV() { return v; }
    public void setV(String v) { this.v = v; }
}
