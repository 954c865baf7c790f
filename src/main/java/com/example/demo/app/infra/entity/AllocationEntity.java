/*
 * Maps allocation_m, which holds one allocation ratio per category and course pair, and converts
 * lists of these rows into AllocationModel values. The two associations together form the
 * composite key described by AllocationId.
 */
package com.example.demo.app.infra.entity;

import com.example.demo.app.domain.model.AllocationModel;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.IdClass;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.Table;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Entity
@IdClass(AllocationId.class)
@Table(name = "allocation_m")
public class AllocationEntity {
  /**
   * This association and courseEntity together are the key; their names must match the fields of
   * AllocationId.
   */
  @Id
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "category_id")
  private CategoryEntity categoryEntity;

  @Id
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "course_id")
  private CourseEntity courseEntity;

  @Column(name = "allocation_ratio", nullable = false)
  private Integer allocationRatio;

  /**
   * Keeps input order; an empty list gives an empty list, and the list returned by toList cannot
   * be modified.
   */
  public static List<AllocationModel> createAllocationModelList(final List<AllocationEntity> allocationEntityList) {
    return allocationEntityList.stream().map(
            allocationEntity -> new AllocationModel(
                    allocationEntity.getCategoryEntity().getCategoryId(),
                    allocationEntity.getCourseEntity().getCourseId(),
                    allocationEntity.getAllocationRatio()))
            .toList();
  }
}
