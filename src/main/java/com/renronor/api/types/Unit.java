/*
 * Lists measurement and counting units, each with a numeric code, a short symbol and a Chinese
 * description. It also renders a field's unit as text by reading the field's Unitted annotation
 * through reflection. get finds a unit by scanning the constants in order for a matching code.
 * getUnitString checks the class for ApiAnnotated, finds the named field and wraps the unit's
 * description in parentheses, returning an empty string in every other case.
 */
package com.renronor.api.types;

import com.renronor.api.annotations.Since;
import com.renronor.api.annotations.api.ApiAnnotated;
import com.renronor.api.annotations.param.Unitted;
import com.renronor.model.map.type.NameValuePair;

import java.lang.reflect.Field;

@Since("1.0")
public enum  Unit implements NameValuePair {

  METERSQ(0 ,"m2", "平方米"),
  METER(1, "m", "米"),
  MMETER(2 ,"mm", "毫米"),
  METERCUBIC(3, "m3" ,"立方米"),
  LITERPS(4, "L/s", "升每秒"),
  METERCUBICPS(5, "m3/s", "立方米每秒"),
  WATT(6, "W", "瓦"),
  WANYUAN(7, "万元", "万元"),
  CENTI(8, "度", "摄氏度"),
  PERCENT(9, "%","%"),
  DENSITY(10, "kg/m3", "千克每立方米"),
  KILOMETER(11, "km", "千米"),
  MINUTE(12, "min", "分钟"),
  PRESSURE(13, "Pa", "帕"),
  TAI(14, "台", "台"),
  TAO(15, "套", "套"),
  YUAN(16,"元", "元"),
  REN(17, "人", "人"),
  HU(18, "户", "户"),
  LIANG(19, "辆", "辆"),
  KILOGRAM(20, "kg", "千克"),
  TIAO(21, "条", "条"),
  LITER(22, "L", "升"),
  KMSQ(23, "km2", "平方公里"),
  ;

  private int value;
  private String name;
  private String description;

  Unit(int value, String name, String description) {
    this.value = value;
    this.name = name;
    this.description = description;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static Unit get(int value) {
    for (int i = 0; i < values().length; i++) {
      if (values()[i].getValue() == value) {
        return values()[i];
      }
    }

    return null;
  }

  public String getDescription() {
    return description;
  }

  /**
   * The description is mutable and belongs to the single shared constant, so a change here alters
   * what getUnitString prints for every field using that unit.
   */
  public void setDescription(String description) {
    this.description = description;
  }


  /**
   * Get unit string for a field.
   * @param clz The cross-referenced class
   * @param fieldName The field name
   * @return The unit string
   */
  public static String getUnitString(Class<?> clz, String fieldName) {
    if (clz.isAnnotationPresent(ApiAnnotated.class)) {
      Field field;
      try {
        field = clz.getDeclaredField(fieldName);
        field.setAccessible(true);
        if (field.isAnnotationPresent(Unitted.class)) {
          Unit unit = field.getAnnotation(Unitted.class).value();
          // For example, a field annotated with Unitted(Unit.METER) yields "(米)", built from the
          // description rather than the symbol "m".
          return "(" + unit.getDescription() + ")";

        } else {
          return "";
        }
      } catch (NoSuchFieldException e) {
        e.printStackTrace();
        return "";
      }
    } else {
      return "";
    }
  }


}
