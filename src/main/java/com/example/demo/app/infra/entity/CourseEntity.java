/*
 * JPA mapping of course_m: a generated id, a required name of up to 100 characters and an optional
 * description. A static helper turns a list of loaded entities into domain CourseModel objects.
 */
package com.example.demo.app.infra.entity;

import com.example.demo.app.domain.model.CourseModel;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Entity
@Table(name = "course_m")
public class CourseEntity {

  //コースID
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  @Column(name = "course_id")
  private Long courseId;

  //コース名
  @Column(name = "course_name", nullable = false, length = 100)
  private String courseName;

  //コースの説明
  @Column(name = "description")
  private String description;

  /**
   * Maps each entity through CourseModel.convertFrom and keeps the input order. An empty list
   * gives an empty list, and the list returned by toList() cannot be modified.
   */
  public static List<CourseModel> createCourseModelList(final List<CourseEntity> courseEntityList) {
    return courseEntityList.stream().map(CourseModel::convertFrom).toList();
  }
}
