/*
 * Adds an operator and a database-style row id to LocationDto. One constructor fills the inherited
 * location fields from a RuterStopDto. getJson writes the inherited fields and the operator out by
 * hand as a JSON object string. rowId is never set by either constructor, so it stays 0 until
 * setRowId is called.
 */
package com.obrodex.nsbmob.app.model.zonepurchase;

import com.obrodex.nsbmob.app.model.ruter.RuterStopDto;

/**
 * Extended version of LocationDto which contains additional information about the operator
 */
public class ExtendedLocationDto extends LocationDto {

    private long rowId;
    private OperatorEnum operator;
    
    public ExtendedLocationDto(RuterStopDto ruterStop, OperatorEnum operator) {
        this.operator = operator;
        // The stop's id is converted to its String form, because the inherited id field holds a
        // string.
        this.id = String.valueOf(ruterStop.getId());
        this.name = ruterStop.getName();
        // The stop's district is stored as the municipality.
        this.municipality = ruterStop.getDistrict();
        this.latitude = ruterStop.getLatitude();
        this.longitude = ruterStop.getLongitude();
        this.zone = ruterStop.getZoneDto();
    }
    
    public ExtendedLocationDto() {
    }

    /**
     * @return the operator
     */
    public OperatorEnum getOperator() {
        return operator;
    }

    /**
     * @param operator the operator to set
     */
    public void setOperator(OperatorEnum operator) {
        this.operator = operator;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }
    
    public long getRowId() {
        return rowId;
    }
    
    public String getJson() {
        StringBuilder sb = new StringBuilder();
        
        sb.append("{");
        // Operator, name and id are always written and always quoted, so a null value appears as
        // the quoted text "null".
        sb.append("\"operator\": " + "\"" + operator + "\"" + ", ");
        sb.append("\"name\": " + "\"" + name + "\"" + ", ");
        sb.append("\"id\": " + "\"" + id + "\"" + ", ");
            
        if (zone != null) {
            // The zone object ends with "}, ", so the longitude entry can follow it directly. Its
            // id, interoperabilityId and network values are written without quotes.
            sb.append("\"zone\": { ");
            sb.append("\"name\": " + "\"" + zone.getName() + "\"" + ", ");
            sb.append("\"id\": " + zone.getId() + ", ");
            sb.append("\"interoperabilityId\":" +  zone.getInteroperabilityId() + ", ");
            sb.append("\"network\": " + zone.getNetwork() + ", ");
            sb.append("\"faresystem\": " + "\"" + zone.getFaresystem() + "\"" + "}, ");
        }
     
        
        sb.append("\"longitude\": " + longitude + ", ");
        // Latitude ends the fixed part without a trailing comma. Each optional entry after it
        // therefore starts with ", ".
        sb.append("\"latitude\": " + latitude + " ");
        
        if (municipality != null) {
            sb.append(", \"municipality\": " + "\"" +  municipality + "\"" + " ");
        }
        
        if (track != null) {
            sb.append(", \"track\": " + "\"" +  track + "\"" + " ");
        }
        
        if (types != null) {
            sb.append(", \"types\": [ ");
            // A comma goes between items but not after the last one. For example, types [A, B]
            // produce ["A", "B"].
            for (int i = 0; i < types.size(); i++) {
                sb.append("\"" + types.get(i) + "\"");
                if ( i < types.size() - 1) {
                    sb.append(", ");
                }
            }
            sb.append("]");
        }
        
        
        sb.append("}");
        return sb.toString();
    }
}
