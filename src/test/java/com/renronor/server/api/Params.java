/*
 * Serves /i3/params with fields that each use a different parameter annotation or policy. process
 * prints all of them but limit, joined by bars in declaration order, so a caller can see how each
 * was bound.
 */
package com.renronor.server.api;

import com.renronor.api.annotations.api.AutoWired;
import com.renronor.api.annotations.api.Path;
import com.renronor.api.annotations.param.Alias;
import com.renronor.api.annotations.param.CompactUuidStyle;
import com.renronor.api.annotations.param.FullBodyParam;
import com.renronor.api.annotations.param.MultiParam;
import com.renronor.api.annotations.param.ParamName;
import com.renronor.api.annotations.param.Policy;
import com.renronor.api.annotations.param.PolicyGroup;
import com.renronor.api.annotations.param.Positive;
import com.renronor.api.annotations.param.RequiredRadio;
import com.renronor.api.models.FileHolder;
import com.renronor.api.types.ParamPolicy;

import java.util.List;

@AutoWired
@Path("/params")
public class Params extends I3Api<String> {
    @Policy(ParamPolicy.REQUIRED) @Alias("n") private String name;
    /**
     * A primitive int, so when count is not bound process prints 0, not null.
     */
    @Policy(ParamPolicy.OPTIONAL) @Positive private int count;
    /**
     * ParamName sets the request name tag_list; the List<Integer> prints in list form, such as [1,
     * 2].
     */
    @Policy(ParamPolicy.OPTIONAL) @ParamName("tag_list") @MultiParam private List<Integer> tags;
    /**
     * lat and lng share the PolicyGroup geo and print as one slot, lat,lng, e.g. null,null when
     * neither is bound.
     */
    @Policy(ParamPolicy.OPTIONAL) @PolicyGroup("geo") private Double lat;
    @Policy(ParamPolicy.OPTIONAL) @PolicyGroup("geo") private Double lng;
    /**
     * uid and mail share the RequiredRadio group id but print in separate slots, so the reply
     * shows which one arrived.
     */
    @Policy(ParamPolicy.OPTIONAL) @RequiredRadio("id") private String uid;
    @Policy(ParamPolicy.OPTIONAL) @RequiredRadio("id") private String mail;
    /**
     * The default is 32 characters with no dash, so key.length() prints 32 while the default is
     * kept.
     */
    @Policy(ParamPolicy.VIRTUALREQUIRED) @CompactUuidStyle private String key = "0123456789abcdef0123456789abcdef";
    /**
     * REQUIREDONWRITE is the only use of that policy here; note prints null when it is not bound.
     */
    @Policy(ParamPolicy.REQUIREDONWRITE) private String note;
    @Policy(ParamPolicy.OPTIONAL) @FullBodyParam private String raw;
    @Policy(ParamPolicy.OPTIONAL) private FileHolder file;
    @Policy(ParamPolicy.OPTIONAL) @Positive private Integer limit;

    @Override
    public String process() {
        // Only the first entry of file.getFiles() is shown, as name:content, with the bytes
        // decoded by the platform default charset. For example, a.txt holding hi gives a.txt:hi.
        // upload stays null when no file is bound.
        String upload = file == null ? null : file.getFiles().get(0).getFileName() + ":" + new String(file.getFiles().get(0).getContent());
        // With only name bound as x this gives x|0|null|null,null|null|null|32|null|null|null.
        return name + "|" + count + "|" + tags + "|" + lat + "," + lng + "|" + uid + "|" + mail + "|" + key.length() + "|" + note + "|" + upload + "|" + raw;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public List<Integer> getTags() { return tags; }
    public void setTags(List<Integer> tags) { this.tags = tags; }
    public Double getLat() { return lat; }
    public void setLat(Double lat) { this.lat = lat; }
    public Double getLng() { return lng; }
    public void setLng(Double lng) { this.lng = lng; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getMail() { return mail; }
    public void setMail(String mail) { this.mail = mail; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getRaw() { return raw; }
    public void setRaw(String raw) { this.raw = raw; }
    public FileHolder getFile() { return file; }
    public void setFile(FileHolder file) { this.file = file; }
    public Integer getLimit() { return limit; }
    public void setLimit(Integer limit) { this.limit = limit; }
}
