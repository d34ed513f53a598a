/*
 * Holds one class's id and name, together with a finished-task count, a downloading-unit count and
 * a list of UnitModel entries. Nothing here derives the counts from the list, so callers set them
 * separately.
 */
package com.solrolio.download.model;

import java.util.List;

public class ClassModel {

    private String classId;

    private String className;
    private int finishedTasksNum;

    private int downloadingUnitNum;
    /**
     * getUnitModel hands back this same list reference, so changes made through it show up in the
     * model.
     */
    private List<UnitModel> unitModel;
    public String getClassId()
    {
        return classId;
    }
    public void setClassId(String classId)
    {
        this.classId = classId;
    }
    public String getClassName()
    {
        return className;
    }
    public void setClassName(String className)
    {
        this.className = className;
    }

    public int getFinishedTasksNum()
    {
        return finishedTasksNum;
    }
    public void setFinishedTasksNum(int finishedTasksNum)
    {
        this.finishedTasksNum = finishedTasksNum;
    }
    public int getDownloadingUnitNum()
    {
        return downloadingUnitNum;
    }
    public void setDownloadingUnitNum(int downloadingUnitNum)
    {
        this.downloadingUnitNum = downloadingUnitNum;
    }
    public List<UnitModel> getUnitModel()
    {
        return unitModel;
    }
    public void setUnitModel(List<UnitModel> unitModel)
    {
        this.unitModel = unitModel;
    }

}
