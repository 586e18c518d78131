/*
 * Carries what one map marker needs: type code, engine x/y, optional longitude/latitude, building,
 * floor, icon type, icon path and title; it is the argument of MapViewMarkerHandler.addMarker.
 * buildOptions validates the type and icon codes with fallbacks, while the chainable and bean
 * setters store values unchecked.
 */
package com.renronor.model.map;

import com.renronor.model.map.type.MarkerIcoType;
import com.renronor.model.map.type.MarkerType;

import java.io.Serializable;

/**定义Marker上需要展示的信息集合类
 * 该类只用来将用户需要添加的标注对象层构成信息放到一起，便于参数传递*/
public class MarkerOptions implements SDKPoint,Serializable
	{
	/**
	 * An explicit id, so compatible edits to the class do not break reading earlier serialized
	 * instances.
	 */
	private static final long	serialVersionUID	= -6203507493695029692L;

	/**Marker类型标识,具体取值取决于 {@link MarkerType#getValue()}*/
    Integer type;
	
	//-----------------------地图(平面)坐标
	float x;
	float y;

	//-----------------------互联网地图坐标（经纬度）
	Double lng;
	/**
	 * lng and lat are boxed and stay null unless set; neither buildOptions nor distTo uses them.
	 */
	Double lat;

	//-----------------------兼容字段
	float floorLevel;
	int buildingId;

	//-----------------------Marker描述信息
	Integer icoType;
	String icoPath;
	String title;

	/**构建MarkerOptions对象*/
	public static MarkerOptions buildOptions(
	        int type,
			int buildingId,float floorLevel,float x,float y,
			int icoType,String icoPath,String title)
		{
		MarkerOptions _markerOptions=new MarkerOptions();

		// An unrecognised type code is replaced by MarkerType.NONE's value rather than stored.
		if(MarkerType.get(type)==null)
			_markerOptions.type=MarkerType.NONE.getValue();
		else _markerOptions.type=type;

		_markerOptions.buildingId=buildingId;
		_markerOptions.floorLevel=floorLevel;
		_markerOptions.x=x;
		_markerOptions.y=y;

		// An unrecognised icon type falls back to MarkerIcoType.LOCAL; icoPath and title are
		// stored as given, null included.
		if(MarkerIcoType.get(icoType)==null)
			_markerOptions.icoType=MarkerIcoType.LOCAL.getValue();
		else _markerOptions.icoType=icoType;
		_markerOptions.icoPath=icoPath;
		_markerOptions.title=title;

		return _markerOptions;
		}

	/**
	 * Chainable setters return this and skip the checks buildOptions applies, so any code or null
	 * can be stored.
	 */
	public MarkerOptions type(Integer type)
		{
		this.type=type;
		return this;
		}
	
	public MarkerOptions x(float x)
		{
		this.x=x;
		return this;
		}
	
	public MarkerOptions y(float y)
		{
		this.y=y;
		return this;
		}
	
	public MarkerOptions lng(Double lng)
		{
		this.lng=lng;
		return this;
		}
	
	public MarkerOptions lat(Double lat)
		{
		this.lat=lat;
		return this;
		}
	
	/**
	 * Unboxing the Float argument throws NullPointerException on null; buildingId(Integer) behaves
	 * the same.
	 */
	public MarkerOptions floorLevel(Float floorLevel)
		{
		this.floorLevel=floorLevel;
		return this;
		}
	
	public MarkerOptions buildingId(Integer buildingId)
		{
		this.buildingId=buildingId;
		return this;
		}
	
	public MarkerOptions icoType(Integer icoType)
		{
		this.icoType=icoType;
		return this;
		}
	
	public MarkerOptions icoPath(String icoPath)
		{
		this.icoPath=icoPath;
		return this;
		}
	
	public MarkerOptions title(String title)
		{
		this.title=title;
		return this;
		}

	public MarkerOptions(){}

	public Integer getType()
		{return type;}

	public void setType(Integer type)
		{this.type=type;}

	@Override
	public float getX()
		{return x;}

	@Override
	public void setX(float x)
		{this.x=x;}

	@Override
	public float getY()
		{return y;}

    /**
     * Planar distance on engine coordinates only, ignoring building and floor; e.g. (0,0) to (3,4)
     * gives 5.
     */
    @Override
    public double distTo(Point pt)
        {return Math.hypot(this.x-pt.getX(), this.y-pt.getY());}

    @Override
	public void setY(float y)
		{this.y=y;}

	public Double getLng()
		{return lng;}

	public void setLng(Double lng)
		{this.lng=lng;}

	public Double getLat()
		{return lat;}

	public void setLat(Double lat)
		{this.lat=lat;}

	@Override
	public float getFloorLevel()
		{return floorLevel;}

	@Override
	public void setFloorLevel(float floorLevel)
		{this.floorLevel=floorLevel;}

	@Override
	public int getBuildingId()
		{return buildingId;}

	@Override
	public void setBuildingId(int buildingId)
		{this.buildingId=buildingId;}

	public Integer getIcoType()
		{return icoType;}

	public void setIcoType(Integer icoType)
		{this.icoType=icoType;}

	public String getIcoPath()
		{return icoPath;}

	public void setIcoPath(String icoPath)
		{this.icoPath=icoPath;}

	public String getTitle()
		{return title;}

	public void setTitle(String title)
		{this.title=title;}
	}
