package com.renronor.model.annotations;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**Java bean对象中String类型字段的序列化方式注解*/
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface DefaultSerializer
	{
	/**此注解修饰的字段所表示的String值进行序列化时的具体序列化器
	 * 必须是{@link Serializable}的具体对象*/
	Class<? extends Serializable> value();
	}
