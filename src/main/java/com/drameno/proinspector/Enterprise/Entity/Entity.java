/*
 * Describes one selectable entity record with a string id, a name, five label lines, a SEN_NIF and
 * SEN_Name pair and an address, and passes it between Android components as a Parcel. Identity for
 * equals and hashCode comes only from EntityId, while sorting through compareTo uses the
 * case-folded EntityName, so the two rely on different fields. toString builds the display text,
 * appending SEN_NIF in brackets only when it holds a usable value.
 */
package com.drameno.proinspector.Enterprise.Entity;

import android.os.Parcel;
import android.os.Parcelable;

public class Entity implements Parcelable, Comparable<Entity> {

  @Override
  public boolean equals(Object o) {
    // Equality looks only at EntityId, which must be non-null here; two records with different
    // names but the same id are equal and collapse to one key in a HashSet or HashMap.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    Entity entity = (Entity) o;
    return EntityId.equals(entity.EntityId);
  }

  @Override
  public int hashCode() {
    // Hashes the same single field that equals compares, so equal entities always share a hash
    // code.
    return EntityId.hashCode();
  }

  public Entity() {
  }

  /**
   * Reads strings in the same order writeToParcel writes them, ending with the int IsDefault.
   */
  public Entity(Parcel in) {
    EntityId = in.readString();
    EntityName = in.readString();
    entityLabel1 = in.readString();
    entityLabel2 = in.readString();
    entityLabel3 = in.readString();
    entityLabel4 = in.readString();
    entityLabel5 = in.readString();
    SEN_NIF = in.readString();
    SEN_Name = in.readString();
    entityAddress = in.readString();
    IsDefault = in.readInt();
  }

  public static final Creator<Entity> CREATOR = new Creator<Entity>() {
    @Override
    public Entity createFromParcel(Parcel in) {
      return new Entity(in);
    }

    @Override
    public Entity[] newArray(int size) {
      return new Entity[size];
    }
  };

  public String getEntityAddress() {
    return entityAddress;
  }

  public String getEntityId() {
    return EntityId;
  }

  public String getEntityLabel1() {
    return entityLabel1;
  }

  public String getEntityLabel2() {
    return entityLabel2;
  }

  public String getEntityLabel3() {
    return entityLabel3;
  }

  public String getEntityLabel4() {
    return entityLabel4;
  }

  public String getEntityLabel5() {
    return entityLabel5;
  }

  public String getEntityName() {
    return EntityName;
  }

  public int getIsDefault() {
    return IsDefault;
  }

  public String getSEN_NIF() {
    return SEN_NIF;
  }

  public String getSEN_Name() {
    return SEN_Name;
  }

  public void setEntityAddress(String entityAddress) {
    this.entityAddress = entityAddress;
  }

  public void setEntityId(String entityId) {
    EntityId = entityId;
  }

  public void setEntityLabel1(String entityLabel1) {
    this.entityLabel1 = entityLabel1;
  }

  public void setEntityLabel2(String entityLabel2) {
    this.entityLabel2 = entityLabel2;
  }

  public void setEntityLabel3(String entityLabel3) {
    this.entityLabel3 = entityLabel3;
  }

  public void setEntityLabel4(String entityLabel4) {
    this.entityLabel4 = entityLabel4;
  }

  public void setEntityLabel5(String entityLabel5) {
    this.entityLabel5 = entityLabel5;
  }

  public void setEntityName(String entityName) {
    EntityName = entityName;
  }

  public void setIsDefault(int isDefault) {
    IsDefault = isDefault;
  }

  public void setSEN_NIF(String SEN_NIF) {
    this.SEN_NIF = SEN_NIF;
  }

  public void setSEN_Name(String SEN_Name) {
    this.SEN_Name = SEN_Name;
  }


  private String EntityId;
  private String EntityName;
  private String entityLabel1;
  private String entityLabel2;
  private String entityLabel3;
  private String entityLabel4;
  private String entityLabel5;

  private String SEN_NIF;
  private String SEN_Name;
  private String entityAddress;
  private int IsDefault;

  @Override
  public String toString() {

    // Example: name "Harbour Depot" with SEN_NIF "123" gives "Harbour Depot (123)"; an empty name,
    // or a SEN_NIF that is null, empty or the text "null", gives the name alone.
    if(EntityName.isEmpty()){
      return EntityName;
    }
    else if(SEN_NIF==null||SEN_NIF.equals("null"))
    {
      return EntityName;
    }
    else if(SEN_NIF.isEmpty()){
      return EntityName;
    }
    else
    return (EntityName + " (" + SEN_NIF + ")");
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(EntityId);
    dest.writeString(EntityName);
    dest.writeString(entityLabel1);
    dest.writeString(entityLabel2);
    dest.writeString(entityLabel3);
    dest.writeString(entityLabel4);
    dest.writeString(entityLabel5);
    dest.writeString(SEN_NIF);
    dest.writeString(SEN_Name);
    dest.writeString(entityAddress);
    dest.writeInt(IsDefault);
  }

  @Override
  public int compareTo(Entity entity) {
    String s1, s2;
    // Lowercasing both names makes the order case-insensitive, so "acme" and "ACME" compare as 0
    // even when their EntityId values differ and equals returns false.
    s1= EntityName.toLowerCase();
    s2= entity.EntityName.toLowerCase();
    return s1.compareTo(s2);
  }
}
