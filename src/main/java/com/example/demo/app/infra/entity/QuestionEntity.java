/*
 * Maps the question_m master table of secret question texts; each user row points to one question
 * through its secret_question_id column.
 */
package com.example.demo.app.infra.entity;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Data
@NoArgsConstructor
@AllArgsConstructor
@Entity
@Table(name = "question_m")
public class QuestionEntity {
	//秘密の質問_ID
		@Id
		@GeneratedValue(strategy = GenerationType.IDENTITY)
		@Column(name = "secret_question_id")
	    private Long secretQuestionId;
		
		
	//　秘密の質問文
		@Column(name = "question_text",nullable = false)
		private String questionText;
		
		/**
		 * Inverse side of UserEntity.questionEntity: the foreign key lives in user_t, so changing
		 * only this list writes nothing to that column.
		 */
		@OneToMany(mappedBy = "questionEntity")
		@ToString.Exclude // 相互参照で toString / hashCode が終わらなくならないように除外する
		@EqualsAndHashCode.Exclude
	   private List<UserEntity> userEntity;
}
