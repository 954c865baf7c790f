/*
 * Converts courses between CourseEntity and this read-only model. Id, name and description are
 * copied one to one in both directions, so no other data is involved. The list form maps each
 * entity in input order.
 */
package com.example.demo.app.domain.model;

import com.example.demo.app.infra.entity.CourseEntity;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class CourseModel {

  private Long courseId;

  private String courseName;

  private String description;

  /**
   * CourseEntity を CourseModel に変換
   *
   * @param courseEntity
   * @return
   */
  public static CourseModel convertFrom(CourseEntity courseEntity) {
    return new CourseModel(
            courseEntity.getCourseId(),
            courseEntity.getCourseName(),
            courseEntity.getDescription()
    );
  }

  /**
   * CourseEntity のリストを CourseModel のリストに変換
   *
   * @param courseEntityList
   * @return
   */
  public static List<CourseModel> convertFrom(List<CourseEntity> courseEntityList) {
    // The result is unmodifiable because it comes from Stream.toList, and an empty input gives an
    // empty list.
    return courseEntityList.stream().map(CourseModel::convertFrom).toList();
  }

  /**
   * CourseModel を CourseEntity に変換
   * @param courseModel
   * @return
   */
  public static CourseEntity convertTo(CourseModel courseModel) {
    // Passes the same three fields that convertFrom reads, so a round trip keeps id, name and
    // description unchanged.
    return new CourseEntity(
            courseModel.getCourseId(),
            courseModel.getCourseName(),
            courseModel.getDescription()
    );
  }

}
