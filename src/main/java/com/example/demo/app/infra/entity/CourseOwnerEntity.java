/*
 * Maps course_owner_t, recording which user owns which course under a database-generated id.
 */
package com.example.demo.app.infra.entity;

import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.JoinColumn;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToOne;
import jakarta.persistence.Table;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@AllArgsConstructor
@NoArgsConstructor
@Data
@Entity
@Table(name = "course_owner_t")
public class CourseOwnerEntity {

  /**
   * With IDENTITY the id stays null until the row is inserted.
   */
  @Id
  @GeneratedValue(strategy = GenerationType.IDENTITY)
  private Long courseOwnerId;

  /**
   * Many rows may point to the same user, so one user can own several courses.
   */
  @ManyToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "user_id")
  private UserEntity userEntity;

  @OneToOne(fetch = FetchType.LAZY)
  @JoinColumn(name = "course_id")
  private CourseEntity courseEntity;
}
