/*
 * Checks the model layer's value helpers without any server. MarkerOptions is built in two ways,
 * through buildOptions and through fluent setters, and distTo is then checked on both. Several
 * code-to-enum lookups are tested, including their null and fallback results. Unit.getUnitString
 * is tested on fields with and without @Unitted, in a class with @ApiAnnotated and in one without
 * it.
 */
package com.renronor.model;

import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.param.Unitted;
import com.renronor.api.types.Unit;
import com.renronor.model.dat.log.type.OperateDBType;
import com.renronor.model.dat.log.type.TrackType;
import com.renronor.model.dat.usr.type.ClientToolType;
import com.renronor.model.dat.usr.type.UserSnType;
import com.renronor.model.map.MarkerOptions;
import com.renronor.model.map.outd.type.EntranceType;
import com.renronor.model.map.type.IDSPoiType;
import com.renronor.model.map.type.MarkerIcoType;
import com.renronor.model.map.type.MarkerType;
import org.junit.Test;

import static org.junit.Assert.*;

public class MapModelTest {

    @Test
    public void markerOptionsBuildAndMeasure() {
        MarkerOptions built = MarkerOptions.buildOptions(2, 7, 1.5f, 3f, 4f, 1, "p.png", "gate");
        assertEquals(Integer.valueOf(2), built.getType());
        assertEquals(Integer.valueOf(1), built.getIcoType());
        assertEquals(7, built.getBuildingId());
        assertEquals(1.5f, built.getFloorLevel(), 0f);
        assertEquals("p.png|gate", built.getIcoPath() + "|" + built.getTitle());
        // A 3-4-5 check: this expects 5.0 against a freshly constructed marker.
        assertEquals(5.0, built.distTo(new MarkerOptions()), 1e-9);

        // Codes 9 match no marker type or icon type, so buildOptions falls back to NONE and LOCAL
        // instead of leaving them null.
        MarkerOptions unknown = MarkerOptions.buildOptions(9, 0, 0f, 0f, 0f, 9, null, null);
        assertEquals(Integer.valueOf(MarkerType.NONE.getValue()), unknown.getType());
        assertEquals(Integer.valueOf(MarkerIcoType.LOCAL.getValue()), unknown.getIcoType());

        MarkerOptions fluent = new MarkerOptions().type(1).x(6f).y(8f).lng(116.4).lat(39.9)
                .floorLevel(2f).buildingId(3).icoType(0).icoPath("i").title("t");
        // unknown was built with zero x and y, so 6 and 8 give √(36 + 64) = 10.
        assertEquals(10.0, fluent.distTo(unknown), 1e-9);
        assertEquals("116.4 39.9 3 2.0 1 0 i t", fluent.getLng() + " " + fluent.getLat() + " " + fluent.getBuildingId() + " " + fluent.getFloorLevel() + " " + fluent.getType()
                + " " + fluent.getIcoType() + " " + fluent.getIcoPath() + " " + fluent.getTitle());
    }

    @Test
    public void codeLookups() {
        assertEquals(IDSPoiType.STORE, IDSPoiType.get(8));
        // A null code maps to ANYPOINT, while an unmapped code such as 3 returns null.
        assertEquals(IDSPoiType.ANYPOINT, IDSPoiType.get(null));
        assertNull(IDSPoiType.get(3));
        assertEquals(MarkerType.SCENIC, MarkerType.get(2));
        assertEquals(MarkerIcoType.DFS, MarkerIcoType.get(1));
        assertEquals(EntranceType.POSEONFIRE, EntranceType.get(4));
        // The string lookup matches "FIREPICON", which is not the constant's own name.
        assertEquals(EntranceType.PICONONFIRE, EntranceType.get("FIREPICON"));
        assertEquals(TrackType.CAM_B_P, TrackType.get(2048));
        assertNull(TrackType.get(3));
        assertEquals(OperateDBType.PUBLISH, OperateDBType.get(50));
        assertEquals(UserSnType.ENDUSER, UserSnType.get(0));
        assertNull(UserSnType.get(3));
        assertEquals(ClientToolType.SECSTAR_IOS, ClientToolType.get(80));
        assertNull(ClientToolType.get(0));
        assertEquals(Unit.KMSQ, Unit.get(23));
    }

    @ApiAnnotated
    static class Area {
        @Unitted(Unit.METERSQ) double size;
        double plain;
    }

    static class NotApi {
        @Unitted(Unit.METER) double size;
    }

    @Test
    public void unitTextOfAnnotatedFields() {
        // The unit text comes wrapped in parentheses; an unannotated field, a missing field or an
        // unmarked class each give "" rather than throwing.
        assertEquals("(平方米)", Unit.getUnitString(Area.class, "size"));
        assertEquals("", Unit.getUnitString(Area.class, "plain"));
        assertEquals("", Unit.getUnitString(Area.class, "missing"));
        assertEquals("", Unit.getUnitString(NotApi.class, "size"));
    }
}
